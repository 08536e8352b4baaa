// Stand-in for the music school's REST API and radio API (the real servers can't be had here).
// Serves, on loopback only, the routes the app calls, from the seed data in data.json:
//   /acmeportal/api/rest/app/...  login, sign-up, status, contracts, orders, appointments, countries
//   /radio                        radio episode list; /stream/<dir>/...  tiny HLS streams
//   /admin/...                    test-only routes that add contracts, orders and users, or reset
// Node built-ins only. Start: node stubs/api/server.js  (PORT env, default 18080)
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const API = '/acmeportal/api/rest/app/';
let db;
function reset() {
  db = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
}
reset();

function send(res, status, body, type = 'application/json; charset=utf-8') {
  const data = Buffer.isBuffer(body) ? body : Buffer.from(typeof body === 'string' ? body : JSON.stringify(body));
  res.writeHead(status, { 'Content-Type': type, 'Content-Length': data.length });
  res.end(data);
}

function userByToken(req, type) {
  const token = req.headers['x-token'];
  return db.users.find(u => token && u.token === token && (!type || u.type === type));
}

const person = email => {
  const u = db.users.find(x => x.email === email) || { email };
  return { email: u.email, username: u.username, clubMember: !!u.clubMember };
};

// Two seconds of silent MPEG-1 Layer III (mono, 44.1 kHz, 32 kbit/s): each frame is a 4-byte
// header and zeroed side info/main data, which decodes to silence.
const SILENT_MP3 = (() => {
  const frame = Buffer.alloc(104);
  frame.set([0xff, 0xfb, 0x10, 0xc0]);
  return Buffer.concat(Array(77).fill(frame));
})();
const PLAYLIST = '#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n' +
  '#EXTINF:2.0,\nsegment0.mp3\n#EXT-X-ENDLIST\n';

function api(req, res, route, body) {
  const [user, action] = route.split('/');
  if (req.method === 'GET' && route === 'countries') return send(res, 200, db.countries);
  if (req.method === 'POST' && route === 'customer/register') {
    const reg = JSON.parse(body || '{}');
    if (!reg.email || !reg.password || db.users.some(u => u.email === reg.email)) {
      return send(res, 400, { error: 'registration failed' });
    }
    const token = crypto.randomBytes(16).toString('hex');
    db.users.push({ ...reg, type: 'customer', token, username: `${reg.firstName || ''} ${reg.lastName || ''}`.trim(), clubMember: false });
    return send(res, 200, { token });
  }
  if (req.method === 'POST' && action === 'login' && (user === 'customer' || user === 'mila')) {
    let login = {};
    try { login = JSON.parse(body); } catch (e) { /* a body that is no JSON is a wrong login */ }
    const u = db.users.find(x => x.type === user && x.email === login.email && x.password === login.password);
    return u ? send(res, 200, { token: u.token }) : send(res, 400, { error: 'Login fehlgeschlagen' });
  }
  if (req.method === 'GET' && route === 'orders') {
    const u = userByToken(req);
    if (!u) return send(res, 401, { error: 'unknown token' });
    return send(res, 200, db.orders.filter(o => o.customer === u.email)
      .map(o => ({ orderNumber: o.orderNumber, positions: o.positions })));
  }
  if (req.method === 'GET' && (user === 'customer' || user === 'mila') && action) {
    const u = userByToken(req, user);
    if (!u) return send(res, 401, { error: 'unknown token' });
    switch (action) {
      case 'status':
        return send(res, 200, { clubMember: !!u.clubMember, payload: { email: u.email, username: u.username } });
      case 'info':
        return send(res, 200, { email: u.email, username: u.username });
      case 'appointments':
        return send(res, 200, { appointments: db.appointments[u.email] || [] });
      case 'contracts':
        return send(res, 200, db.contracts
          .filter(c => (user === 'customer' ? c.customer : c.teacher) === u.email)
          .map(c => ({ ...c, customer: person(c.customer), teacher: person(c.teacher) })));
    }
  }
  send(res, 404, { error: 'no such route' });
}

// Test-only: contracts {customer, teacher (e-mails), contractEnd "yyyy-MM-dd", ...},
// orders {customer (e-mail), positions [{productNumber}]}, users {email, ...} (added or updated).
function admin(req, res, route, body) {
  if (req.method !== 'POST') return send(res, 404, { error: 'no such route' });
  const item = JSON.parse(body || '{}');
  switch (route) {
    case 'reset':
      reset();
      return send(res, 200, { ok: true });
    case 'contracts':
      item.contractNumber = item.contractNumber || `C-${db.contracts.length + 1}`;
      db.contracts.push(item);
      return send(res, 201, item);
    case 'orders':
      item.orderNumber = item.orderNumber || `O-${db.orders.length + 1}`;
      db.orders.push(item);
      return send(res, 201, item);
    case 'users': {
      const u = db.users.find(x => x.email === item.email);
      if (u) Object.assign(u, item); else db.users.push(item);
      return send(res, 201, u || item);
    }
  }
  send(res, 404, { error: 'no such route' });
}

function radio(req, res, url) {
  if (url === '/radio') return send(res, 200, { data: db.episodes });
  const m = url.match(/^\/stream\/([^/]+)\/([^/]+)$/);
  const ep = m && db.episodes.find(e => e.dir === m[1]);
  if (ep && m[2] === ep.manifest) return send(res, 200, PLAYLIST, 'application/vnd.apple.mpegurl');
  if (ep && m[2] === 'segment0.mp3') return send(res, 200, SILENT_MP3, 'audio/mpeg');
  send(res, 404, { error: 'no such route' });
}

const server = http.createServer((req, res) => {
  let body = '';
  req.setEncoding('utf8');
  req.on('data', chunk => { body += chunk; });
  req.on('end', () => {
    const url = req.url.split('?')[0];
    console.log(req.method, url);
    try {
      if (url.startsWith(API)) return api(req, res, url.slice(API.length), body);
      if (url.startsWith('/admin/')) return admin(req, res, url.slice('/admin/'.length), body);
      if (req.method === 'GET') return radio(req, res, url);
      send(res, 404, { error: 'no such route' });
    } catch (e) {
      send(res, 400, { error: String(e.message) });
    }
  });
});

server.listen(Number(process.env.PORT) || 18080, '127.0.0.1', () => {
  console.log(`API stand-in on http://127.0.0.1:${server.address().port}/`);
});
